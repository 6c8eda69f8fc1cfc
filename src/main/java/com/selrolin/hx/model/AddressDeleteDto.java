package com.selrolin.hx.model;

/**
 * 删除收货地址
 */

public class AddressDeleteDto extends BaseDto {
}
