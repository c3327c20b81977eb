/*
 * Wraps the Comments resource: upload a comment built from a draft, list, delete and count
 * comments. Each method sets path segments and query parameters on an ApiRequest, attaches a
 * parser and issues a blocking GET, POST or DELETE. It returns the parsed object or list and lets
 * failures propagate as the declared NetworkException. The class has no fields, so calls are
 * independent.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.Comment;
import com.selritia.emall.models.CommentParser;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.CommentDraft;
import com.selritia.emall.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentRepository {
    
    /**
     * 构造评价的JSON内容
     * @param draft
     * @return
     */
    private JSONObject buildCommentJson(CommentDraft draft) {
        
        // Maps the draft's fields to the body of the same names. Returns null when a put throws.
        JSONObject commentJson = new JSONObject();
        
        try {
            commentJson.put("content", draft.getContent());
            
            JSONArray jsonArray = new JSONArray();
            for (String s : draft.getImageKeys()) {
                jsonArray.put(s);
            }
            
            if (StringUtils.isNotEmpty(jsonArray.toString())) {
                commentJson.put("imageKeys", jsonArray);
            } else {
                commentJson.put("imageKeys", "");
            }
            commentJson.put("rate", draft.getRate());
            commentJson.put("merchantId", draft.getMerchantId());
        } catch (JSONException e) {
            Log.e("CommentRepository", "解析JSON时发生错误", e);
            commentJson = null;
        }
        
        return commentJson;
    }
    
    /**
     * 上传商品评价
     * @param draft
     * @param access_token
     * @return
     * @throws NetworkException
     */
    public Comment uploadComment(CommentDraft draft, String access_token) throws NetworkException {
        
        // The token is sent as the access_token query parameter, not in the JSON body.
        ApiRequest apiRequest = new ApiRequest().path("Comments").query("access_token", access_token);
        JSONObject commentJson = buildCommentJson(draft);
        
        // The cast relies on CommentParser producing a Comment from getObject().
        return (Comment) apiRequest.parser(new CommentParser()).post(commentJson).getObject();
    }
    
    
    /**
     * 列出评论
     * @param query
     * @return 以List<Comment>形式返回评论
     * @throws NetworkException
     */
    public List listComments(Query query) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Comments");
        
        // A filter parameter is added only for a non-null query with a non-empty where clause;
        // otherwise the request carries no filter.
        if (query != null && !query.isWhereEmpty()) {
            request.query("filter", query.toString());
        }
        
        return request.parser(new CommentParser()).get().getList();
        
    }
    
    
    /**
     * 删除该access token 用户上传的评价
     * @param commentId
     * @param access_token
     * @throws NetworkException
     */
    public void deleteComment(final String commentId, final String access_token) throws NetworkException {
        
        // The path becomes Comments/<commentId>, and whatever delete() returns is discarded.
        ApiRequest apiRequest = new ApiRequest().path("Comments").path(commentId).query("access_token", access_token);
        
        apiRequest.delete();
        
    }
    
    /**
     * 统计符合条件的评价量，countComments 根据query 返回所有符合要求的商品评价的数量
     * @param query 查询的where，查询条件
     * @return
     * @throws NetworkException
     */
    public Integer countComments(Query query) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Comments").path("count");
        
        // Unlike listComments, the condition goes in a where parameter, and query must be non-null
        // because toString() is called on it unconditionally.
        request.query("where", query.toString());
        
        // CommentCountParser reads the count field, so a reply {"count": 7} returns 7.
        return (Integer) request.parser(new CommentCountParser(this)).get().getObject();
    }    
}
