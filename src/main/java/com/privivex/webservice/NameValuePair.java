package com.privivex.webservice;

/**
 * One named parameter of a web service call.
 */
public class NameValuePair
{
    private String name;
    private String value;

    public NameValuePair(String paramString1, String paramString2)
    {
        this.name = paramString1;
        this.value = paramString2;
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
