package com.selritia.emall.remote;

import com.selritia.emall.models.CouponParser;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.models.MerchantParser;
import com.selritia.emall.models.ProductParser;
import com.selritia.emall.models.Query;

import java.util.List;

import org.json.JSONObject;

/**
 * 商户资源代表
 *
 */
public class MerchantRepository {
    
    /**
     * 根据商户ID获取商户实例
     * @param merchantId
     * @return
     * @throws NetworkException
     */
    public Merchant getMerchant(String merchantId) throws NetworkException {
        
        // GET Merchants/<merchantId>. CommentMerchantLoader treats a null item as no merchant and
        // posts nothing.
        ApiRequest request = new ApiRequest().path("Merchants").path(merchantId);
        
        return (Merchant) request.parser(new MerchantParser()).get().getObject();
        
    }
    
    /**
     * 列出商户
     * @param query
     * @return
     * @throws NetworkException
     */
    public List listMerchants(Query query) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Merchants");
        
        // A null query, or one whose where clause is empty, lists merchants without any filter.
        if (query != null && !query.isWhereEmpty()) {
            request.query("filter", query.toString());
        }
        
        return request.parser(new MerchantParser()).get().getList();
        
    }
    
    /**
     * 列出某个商户的商商品
     * @param merchantId
     * @param pageParams
     * @return
     * @throws NetworkException
     */
    public List getMerchantCommodities(String merchantId, PageParams pageParams) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Merchants").path(merchantId).path("commodities");
        
        // pageParams is sent as its JSON form in filter. A null pageParams sends no filter at all.
        if (pageParams != null) {
            request.query("filter", pageParams.toJson().toString());
        }
        
        return request.parser(new ProductParser()).get().getList();
    }
    
    /**
     * 查询用户是否关注该商户
     * @param merchantId
     * @return
     * @throws NetworkException
     */
    public boolean isConcerned(String merchantId, String accessToken) throws NetworkException {
        
        // The cast unboxes getObject(). A reply shaped {"beConcerned": true} gives true, and a null
        // item throws NullPointerException.
        return (Boolean) new ApiRequest()
                    .path("Merchants")
                    .path(merchantId)
                    .path("beConcerned")
                    .query("access_token", accessToken)
                    .parser(new ConcernedParser(this)).get().getObject();
    }
    
    
    /**
     * 统计符合条件的商户数量  
     * countMerchants 根据query 返回所有符合要求的商户的数量
     * @param query 查询的where，查询条件
     * @return
     * @throws NetworkException
     */
    public Integer countMerchants(Query query) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Merchants").path("count");
        
        // The query is required: a null query throws NullPointerException before any request. It
        // is sent as where, not filter as in listMerchants.
        request.query("where", query.toString());
        
        return (Integer) request.parser(new MerchantCountParser(this)).get().getObject();
    }
    
    /**
     * 获取属于用户的认证商户的所有关注的商户
     * @param accessToken
     * @return
     * @throws NetworkException
     */
    public List getConcernedMerchants(String accessToken) throws NetworkException {
        
        // The token selects whose followed merchants are listed. No parameters besides the token
        // are sent.
        return new ApiRequest()
                    .path("Merchants")
                    .path("concerned")
                    .query("access_token", accessToken)
                    .parser(new MerchantParser()).get().getList();
        
    }
    
    /**
     * 列出某个商户的卡券
     * @param merchantId
     * @param pageParams
     * @return
     * @throws NetworkException
     */
    public List getMerchantCoupons(String merchantId, PageParams pageParams) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Merchants").path(merchantId).path("coupons");
        
        // Same paging rule as getMerchantCommodities: a null pageParams sends no filter.
        if (pageParams != null) {
            request.query("filter", pageParams.toJson().toString());
        }
        
        return request.parser(new CouponParser()).get().getList();
    
    }
    
    /**
     * 对商户的关注，增加关注度
     * @param merchantId 商户id
     * @param accessToken 用户登录的token
     * @throws NetworkException 
     */
    public void addAttention(String merchantId, String accessToken) throws NetworkException {
        
        // POST with an empty JSON body. No parser is set, so only a thrown NetworkException
        // reports a failure.
        new ApiRequest()
            .path("Merchants")
            .path(merchantId)
            .path("attentions")
            .query("access_token", accessToken).post(new JSONObject());
        
    }
    
    /**
     * 获取推荐的商户
     * @param city
     * @return
     */
    public List getRecommendedMerchants(String city) throws NetworkException {
        
        // Only the city query parameter is sent, with no token.
        return new ApiRequest()
                  .path("Merchants")
                  .path("recommendations") 
                  .query("city", city)
                  .parser(new MerchantParser())
                  .get()
                  .getList();
    }
    
    /**
     * 取消对商户的关注，降低关注度
     * @param merchantId 商户id
     * @param accessToken 用户登录的token
     * @throws NetworkException 
     */
    public void removeAttention(String merchantId, String accessToken) throws NetworkException {
        
        // Same path as addAttention but DELETE, which removes the user's attention.
        new ApiRequest()
            .path("Merchants")
            .path(merchantId)
            .path("attentions")
            .query("access_token", accessToken).delete();
        
    }
    
}
