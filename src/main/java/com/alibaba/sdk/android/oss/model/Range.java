package com.alibaba.sdk.android.oss.model;

/**
 * 设置Object下载范围
 * 
 */
public class Range {

    /**
     * 私有属性，指定起始值
     */
    private int start;

    /**
     * 私有属性，指定结束值
     */
    private int end;

    /**
     * 定长数字，用于标记Object下载范围。设置Object范围的过程中, 如果相应成员变量取该值，
     * 
     * 表示相应成员变量无效
     */
    public final static int UNSPECIFIED = -1;

    /**
     * 构造一个新的{@link Range}，并将其设置为指定的开始位置和结束位置。 如果范围中的任一值设置为
     * {@link #UNSPECIFIED} 则相应的数字将无效
     * @param start
     *            下载对象/指定范围的起始字节数(包含该字节数)。 如果该值不被满足, 则该值必须设为
     *            {@link #UNSPECIFIED}
     * @param end
     *            下载对象/指定范围的结束字节数(包含该字节数)。 如果该值不被满足, 则该值必须设为
     *            {@link #UNSPECIFIED}
     */
    public Range(int start, int end) {
        // Values are not checked here; call isValid before use.
        this.start = start;
        this.end = end;
    }

    /**
     * 获取对应终点值
     * @return 终点值
     */
    public int getEnd() {
        return end;
    }

    /**
     * 设置对应终点值
     * @param newEnd
     *            终点值
     */
    public void setEnd(int newEnd) {
        this.end = newEnd;
    }

    /**
     * 获取对应起点值
     * @return 对应起点值
     */
    public int getStart() {
        return start;
    }

    /**
     * 设置对应起点值
     * @param newStart
     *            起点值
     */
    public void setStart(int newStart) {
        this.start = newStart;
    }

    /**
     * 获取请求是否有效
     * @return 返回下载范围是否有效。 起点与终点均不小于{@link #UNSPECIFIED}，且同时指定时起点不大于终点，视为有效。
     */
    public boolean isValid() {
        // Examples: (0, 99) and (-1, 99) are valid, while (100, 0) and (-2, 5) are not. If either
        // end is -1, the order check is skipped.
        return (start >= UNSPECIFIED && end >= UNSPECIFIED)
                && (start < 0 || end < 0 || start <= end);
    }

    /**
     * 返回HTTP Range请求头的取值 (格式为："bytes=[start]-[end]")，未指定的一端留空
     * @return Range请求头的取值
     */
    @Override
    public String toString() {
        // Only -1 is left blank. For example, (0, 99) gives "bytes=0-99", (100, -1) gives
        // "bytes=100-", and (-1, 500) gives "bytes=-500", which HTTP reads as the last 500 bytes.
        return "bytes=" + (this.start == UNSPECIFIED ? "" : this.getStart()) + "-"
                + (this.end == UNSPECIFIED ? "" : this.getEnd());
    }
}
