package com.selrolin.hx.model;

/**
 * 注册
 */

public class RegisterDto extends BaseDto {
}
