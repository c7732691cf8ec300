package com.alrelor.jtoamessengerapp.model.Response;

/**
 * The answer of a successful login. The status code alone tells the outcome, so no field is read.
 */
public class LoginResponseModel {
}
