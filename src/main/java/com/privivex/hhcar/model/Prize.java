/*
 * Plain prize holder pairing an id and a name with an image address.
 */
package com.privivex.hhcar.model;

/**
 * All fields start as empty strings. None is checked or formatted here.
 */
public class Prize {
    public String id = "";
    public String name = "";
    public String imageUrl = "";
}
