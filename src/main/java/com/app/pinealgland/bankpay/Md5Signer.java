package com.app.pinealgland.bankpay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要 生成器
 */
public class Md5Signer {

    private static Md5Signer instance;
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "", "",
            "", "", "", ""};

    private Md5Signer() {
    }

    public static Md5Signer getInstance() {
        return instance == null ? new Md5Signer() : instance;
    }

    private String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    private String byteToHex(byte b) {
        int value = b;
        if (value < 0) {
            // 此处+256,将-75这样的
            // byte转换成正数,以便根据数组求下标.
            value += 256;
        }
        int d1 = value / 16;
        int d2 = value % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * 转换
     *
     * @param data 签名字符串
     * @return 签名
     */
    public String digest(byte[] data) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return toHex(md5.digest(data));
    }

    public static void main(String[] args) {
        try {
            System.out.println(Md5Signer.getInstance().digest("111111".getBytes("iso8859-1")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 签名
     */
    public String sign(String content, String mdkey) {
        String md5Key = content + "&key=" + mdkey;

        String sign = null;
        try {
            sign = digest(md5Key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 验签
     *
     * @param content 签名明文
     * @param sign    签名摘要
     */
    public boolean verify(String content, String sign, String mdKey) {
        String md5Key = content + "&key=" + mdKey;
        String mysign = sign;
        try {
            mysign = digest(md5Key.getBytes("UTF-8"));
            return mysign.equals(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }
}
