package com.app.locationtec.ClicktoCall.pojo;

/**
 * Nothing reads this reply's fields.
 */
public class RegistrationResponse {
}
