package com.example.kingsunlibrary.EnAndDescryption;

/** The server's encrypted answer: Key (the DES key, RSA-encrypted with the client's PKey) and Info. */
public class DownloadKey {
    public String Key;
    public String Info;
}
