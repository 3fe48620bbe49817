// Stand-in for okhttputils' POST-a-string builder (see com.zhy.http.okhttp.OkHttpUtils): url,
// headers, tag, body text and its media type (text/plain; charset=utf-8 if none is given).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
  private String url;
  private Object tag;
  private String content = "";
  private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
  private final Headers.Builder headers = new Headers.Builder();

  public PostStringBuilder url(String url) {
    this.url = url;
    return this;
  }

  public PostStringBuilder tag(Object tag) {
    this.tag = tag;
    return this;
  }

  public PostStringBuilder addHeader(String name, String value) {
    headers.add(name, value);
    return this;
  }

  public PostStringBuilder content(String content) {
    this.content = content;
    return this;
  }

  /**
   * A null media type stays null here, so the body has no Content-Type; okhttputils replaces null
   * with text/plain;charset=utf-8.
   */
  public PostStringBuilder mediaType(MediaType mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  public RequestCall build() {
    Request request = new Request.Builder()
        .url(url)
        .tag(tag)
        .headers(headers.build())
        .post(RequestBody.create(mediaType, content))
        .build();
    return new RequestCall(request);
  }
}
