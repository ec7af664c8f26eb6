/*
 * The base URL is read once at class load from the system property torletor.api.url, with a
 * built-in fallback.
 */
package com.torletor.customer.webservices;

public class WebRequest {
    public static final String BASE_URL = System.getProperty("torletor.api.url", " http://api.service.example/");
}
