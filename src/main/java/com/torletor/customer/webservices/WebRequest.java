package com.torletor.customer.webservices;

public class WebRequest {
    public static final String BASE_URL = " http://api.service.example/";
}
