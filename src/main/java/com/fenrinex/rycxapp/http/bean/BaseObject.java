package com.fenrinex.rycxapp.http.bean;

import java.io.Serializable;

/**
 * 描述：Gson需要解析的Bean对象，抽象一个基类.
 * <p/>
 * 一方面表明哪些类是Gson需要解析类(倡导凡是Gson解析类继承这个类），
 * <p/>
 * 另一方面是方便用户做其它操作。
 *
 * @ClassName: BaseObject
 */

public class BaseObject implements Serializable {
    protected static final long serialVersionUID = 2828766843924630976L;
}
