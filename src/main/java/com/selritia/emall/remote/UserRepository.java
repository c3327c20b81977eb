/*
 * Sends account requests to the Users resource. login posts a username and password body to
 * Users/login and returns the parsed AccessToken. modifyPassword posts the old and new passwords
 * to Users/modifyPassword, with the token as a query parameter, and returns the parsed
 * UserAccount. Two private helpers build these JSON bodies and return null if a put fails. Every
 * call blocks, and the class keeps no state.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.AccessToken;
import com.selritia.emall.models.AccessTokenParser;
import com.selritia.emall.models.UserAccount;
import com.selritia.emall.models.UserAccountParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRepository {
    
    
    
    private JSONObject buildLoginJson(final String username, final String password) {
        
        JSONObject jsonObject = null;
        
        try {
            jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null username or password is
            // simply absent from the body.
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            Log.e("UserRepository", "解析JSON时发生错误", e);
            jsonObject = null;
        }
        
        return jsonObject;
        
    }
    
    /**
     * 密码修改
     * @param oldPassword
     * @param newPassword
     * @return
     */
    private JSONObject buildPasswordJson(final String oldPassword, final String newPassword) {
        
        JSONObject jsonObject = null;
        
        try {
            jsonObject = new JSONObject();
            jsonObject.put("oldPassword", oldPassword);
            // A null password is likewise left out of the body, not sent as null.
            jsonObject.put("newPassword", newPassword);
        } catch (JSONException e) {
            Log.e("UserRepository", "解析JSON时发生错误", e);
            jsonObject = null;
        }
        
        return jsonObject;
        
    }
    
    /**
     * Accout登录接口
     * @param username
     * @param password
     * @return
     * @throws NetworkException
     */
    public AccessToken login(final String username, final String password) throws NetworkException {
        
        // The path is Users/login and carries no token, since this call is what produces one.
        ApiRequest request = new ApiRequest().path("Users").path("login");
        
        JSONObject jsonObject = buildLoginJson(username, password);
        
        // The cast relies on AccessTokenParser producing an AccessToken from getObject().
        return (AccessToken) request.parser(new AccessTokenParser()).post(jsonObject).getObject();
        
    }
    
    
    /**
     * 密码修改
     * @param oldPassword
     * @param newPassword
     * @return
     * @throws NetworkException 
     */
    public UserAccount modifyPassword(final String oldPassword, final String newPassword, final String access_token) throws NetworkException{
        
        // Unlike login, this call carries the caller's token in the access_token query parameter.
        ApiRequest request = new ApiRequest().path("Users").path("modifyPassword").query("access_token", access_token);
        
        JSONObject jsonObject = buildPasswordJson(oldPassword, newPassword);
        
        // The cast relies on UserAccountParser producing a UserAccount from the reply.
        return (UserAccount) request.parser(new UserAccountParser()).post(jsonObject).getObject();
        
    }
    
}
