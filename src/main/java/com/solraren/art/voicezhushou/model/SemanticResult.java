/*
 * Public fields with no accessors or defaults: rc starts at 0, the others null.
 */
package com.solraren.art.voicezhushou.model;

import org.json.JSONObject;

public class SemanticResult {
    public int rc;
    public String text;
    public JSONObject data;
    public JSONObject semantic;
    public String service;
    public String answer;
}
