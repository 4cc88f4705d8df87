/*
 * Holds the reply to an upload-credential request: a video id, upload address and auth strings,
 * and two nested objects. AddressModel carries the endpoint, bucket and file name; AuthModel
 * carries the access key id and secret, a security token, two expiry values and a region. Every
 * value is a private String behind a plain getter and setter. This class never derives the nested
 * objects from uploadAddress or uploadAuth, so each form is set on its own.
 */
package com.sina.licaishiadmin.model;

/**
 * 获取上传凭证返回
 */

public class ProofVideoModel{

    /**
     * addressModel : {"Endpoint":...,"Bucket":...,"FileName":...}
     * authModel : {"AccessKeyId":...,"AccessKeySecret":...,"SecurityToken":...}
     * videoId :
     * uploadAddress :
     * uploadAuth :
     */

    private String videoId;
    private String uploadAddress;
    private String uploadAuth;
    private AddressModel addressModel;
    private AuthModel authModel;

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public AuthModel getAuthModel() {
        return authModel;
    }

    public void setAuthModel(AuthModel authModel) {
        this.authModel = authModel;
    }


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing ProofVideoModel. Its
     * field names start with capitals, as in the keys listed above, and the accessors keep that
     * spelling.
     */
    public class AuthModel {

        /**
         * AccessKeyId :
         * AccessKeySecret :
         * SecurityToken :
         * ExpireUTCTime :
         * Region :
         */

        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;
        /**
         * ExpireUTCTime and Expiration are two separate values, each with its own accessor;
         * neither is derived from the other, and only ExpireUTCTime appears in the key list above.
         */
        private String ExpireUTCTime;
        private String Expiration;
        private String Region;

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getExpireUTCTime() {
            return ExpireUTCTime;
        }

        /**
         * The parameter is spelled expireUTCTime, unlike the field, so the bare assignment still
         * reaches the field; the other setters here need this. because their parameter names match
         * their fields.
         */
        public void setExpireUTCTime(String expireUTCTime) {
            ExpireUTCTime = expireUTCTime;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String Region) {
            this.Region = Region;
        }
    }
    /**
     * Endpoint : 上传服务地址
     * Bucket : 存储空间
     * FileName : 文件名
     */
    public class AddressModel {

        /**
         * AddressModel is likewise a non-static inner class, so creating one with new needs an
         * enclosing ProofVideoModel.
         */
        private String Endpoint;
        private String Bucket;
        private String FileName;

        public String getEndpoint() {
            return Endpoint;
        }

        public void setEndpoint(String Endpoint) {
            this.Endpoint = Endpoint;
        }

        public String getBucket() {
            return Bucket;
        }

        public void setBucket(String Bucket) {
            this.Bucket = Bucket;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }
    }
}
