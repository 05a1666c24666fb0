/*
 * Builds the resource string used for signing: a base resource, plus any added parameters sorted
 * and joined with "&" after a "?". Callers set the resource and add parameters, then call
 * buildCanonicalizedResource, which relies on buildParameterString for the parameter part.
 */
package com.alibaba.sdk.android.oss.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建签名URL时，计算签名使用的Resource信息
 * 
 */
public class CanonicalResourceBuilder {

    /**
     * 需要签名的资源链接
     */
    private String resource;
    /**
     * 除了资源链接外的其他参数
     */
    private List<String> parameters = new ArrayList<String>();

    /**
     * 获取需要签名的资源链接
     * @return 需要签名的资源链接
     */
    public String getResource() {
        return resource;
    }

    /**
     * 设置需要签名的资源链接
     * @param 需要签名的资源链接
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * 获取除了需要签名的资源链接之外的其他参数
     * @return 除了需要签名的资源链接之外的其他参数
     */
    public List<String> getParameters() {
        // Returns the live list, so callers also see the in-place sort that buildParameterString
        // performs.
        return parameters;
    }

    /**
     * 增加要签名的参数
     * @param 要签名的参数
     */
    public void addParameter(String parameters) {
        this.parameters.add(parameters);
    }

    /**
     * 计算Resource信息最终的签名字符串
     * @return 正确的Resource信息
     */
    public String buildCanonicalizedResource() {
        com.a.a.a.b_2.b(resource, "Must set base resource string before constructing canonicalizedResource");

        // On the branch that appends, a resource "/bucket/obj" with parameters "uploads" and "acl"
        // gives "/bucket/obj?acl&uploads".
        String parameterString = buildParameterString();
        if (com.a.a.a.b_2.e(parameterString)) {
            return resource;
        } else {
            return resource + "?" + parameterString;
        }
    }

    /**
     * 计算除了需要签名的资源链接之外的其他参数的签名字符串
     * @return 除了需要签名的资源链接之外的其他参数的签名字符串
     */
    public String buildParameterString() {
        // 对参数进行排序
        Collections.sort(parameters);

        // The sort above reorders the stored list itself. Joining starts from "", so the first
        // parameter gets no leading "&", and an empty list yields "".
        String parameterString = "";
        for (String parameter : parameters) {
            parameterString = parameterString.equals("") ?
                    parameterString.concat(parameter) :
                    parameterString.concat("&" + parameter);
        }

        return parameterString;
    }
}
