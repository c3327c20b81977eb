/*
 * Holds the merchant id, names and image address shown in one comments-list row, plus the fragment
 * it belongs to. Values are set only in the constructor and read through getters.
 */
package com.selritia.emall.fragment;

class CommentItem {
	final HaveCommentsFragment commentsFragment;
	/**
	 * 商户Id
	 * */
	private String merchantId;

	/**
	 * 商户名称
	 * */
	private String merchantName;

	/**
	 * 图片地址
	 * */
	private String imageUrl;

	/**
	 * 中文名称
	 * */
	private String chineseName;

	public CommentItem(HaveCommentsFragment fragment, String merchantId, String merchantName,
			String imageUrl, String chineseName) {
		this.commentsFragment=fragment;
		this.merchantId = merchantId;
		this.merchantName = merchantName;
		// The adapter passes this to ImageUrls.getImageUrl rather than loading it directly.
		this.imageUrl = imageUrl;
		this.chineseName = chineseName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getChineseName() {
		return chineseName;
	}

}
