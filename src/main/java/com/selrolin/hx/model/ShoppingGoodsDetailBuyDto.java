package com.selrolin.hx.model;

/**
 * 购买
 */

public class ShoppingGoodsDetailBuyDto extends BaseDto {
}
