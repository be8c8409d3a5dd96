/*
 * Holds one name and one value, both fixed by the constructor; no setter changes them afterwards.
 */
package com.privivex.webservice;

/**
 * One named parameter of a web service call.
 */
public class NameValuePair
{
    private String name;
    private String value;

    public NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return this.name;
    }

    public String getValue()
    {
        return this.value;
    }
}
