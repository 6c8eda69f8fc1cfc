package com.selrolin.hx.model;

/**
 * 商品详情页的规格按钮
 */

public class ShoppingGoodsDetailStandardDto extends BaseDto {
}
