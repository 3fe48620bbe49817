/*
 * Result wrapper returned by SealEntity.sign, exposing only an integer code.
 */
package com.caltemex.showpdf;

/**
 * 对外SealEntity 返回Result的包装
 */
public class SealEntityRes {
    private int code;

    public int getCode() {
        return code;
    }

}
