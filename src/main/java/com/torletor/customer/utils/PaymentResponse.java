/*
 * Serializable holder for a payment confirmation. It stores response_type, short_description,
 * intent, currency_code and amount as strings, plus client and response Parts that each carry an
 * id. Its no-argument constructor and plain getters and setters leave every field null until it is
 * set, and nothing is checked or converted.
 */
package com.torletor.customer.utils;

import java.io.Serializable;

public class PaymentResponse implements Serializable {
   private String response_type ;
    /**
     * The fields of type Part must themselves be Serializable, or serializing this object fails.
     */
    private Part client ;
private   Part response ;
  private    String short_description;
  private   String intent ;
  private   String currency_code ;
   /**
    * Stored as a String, so callers must parse it before doing any arithmetic; no numeric form or
    * rounding is kept here.
    */
   private  String amount ;

   public PaymentResponse()
   {

   }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public Part getClient() {
        return client;
    }

    public void setClient(Part client) {
        this.client = client;
    }

    public Part getResponse() {
        return response;
    }

    public void setResponse(Part response) {
        this.response = response;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * A part of the PayPal confirmation (its client or its response), of which only the id is read.
     */
    public static class Part implements Serializable {
        /**
         * Part has no setter and no constructor taking an id, so the id is only filled by
         * reflective mapping or by Java deserialization.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
