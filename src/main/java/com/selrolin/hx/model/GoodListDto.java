package com.selrolin.hx.model;

/**
 * 识图结果列表项(商品或资讯)
 */

public class GoodListDto {

    private String id;
    private String name;
    private int salesPrice;
    private int preferentialPrice;
    private String productCategoryId;
    private String coverImage;
    private int status;
    private String summary;

    public GoodListDto(String id, String name, int salesPrice, int preferentialPrice, String productCategoryId, String coverImage) {
        this.id = id;
        this.name = name;
        this.salesPrice = salesPrice;
        this.preferentialPrice = preferentialPrice;
        this.productCategoryId = productCategoryId;
        this.coverImage = coverImage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
