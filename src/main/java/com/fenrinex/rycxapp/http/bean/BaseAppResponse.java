/*
 * Generic response wrapper: an error flag plus a typed result payload.
 */
package com.fenrinex.rycxapp.http.bean;

/**
 * 描述：获取HTTP返回结果的解析类
 *
 * @ClassName: BaseAppResponse
 */

public class BaseAppResponse<T>{
    public boolean error;
    public T results;
}
