package com.alibaba.sdk.android.oss.model;

/**
 * 分片上传之后，分片上传成功结果的返回信息
 * 
 */
public class UploadPart {

    /**
     * 保存分片上传后校验返回的ETag
     */
    private String eTag;

    /**
     * 当前分片的在整个Object中的位置标识
     */
    private int partNumber;

    /**
     * 当前Part的长度大小
     */
    private int partSize;

    /**
     * 获取ETag
     * @return 上传到OSS之后返回的校验码
     */
    public String getETag() {
        return eTag;
    }

    /**
     * 设置文件分片的位置标识
     * @param partNumber
     */
    public void setPartNumber(int partNumber) {
        // The part number and ETag together identify a finished part. partSize is an int, so one
        // part cannot exceed Integer.MAX_VALUE bytes.
        this.partNumber = partNumber;
    }

    /**
     * 设置即将返回的ETag
     * @param ETag
     */
    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * 获取文件片所在整个文件中所处的位置
     * @return 所对应的文件片位置标识
     */
    public int getPartNumber() {
        return partNumber;
    }

    /**
     * 设置文件片对应的真实长度
     * @param partSize
     */
    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    /**
     * 获取对应文件片的真实长度
     * @return 分片长度
     */
    public int getPartSize() {
        return partSize;
    }
}
