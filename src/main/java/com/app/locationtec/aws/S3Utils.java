package com.app.locationtec.aws;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.File;
import java.util.Date;

/**
 * The app's S3 bucket. Its bucket, region, endpoint and keys are settings (Java system properties);
 * unless set, the endpoint is this machine and the keys are placeholders. Objects are addressed
 * path-style, /<bucket>/<key>, and a file's key is its name.
 */
public class S3Utils {

    public static final String BUCKET_SETTING = "locationtec.s3.bucket";
    public static final String REGION_SETTING = "locationtec.s3.region";
    public static final String ENDPOINT_SETTING = "locationtec.s3.endpoint";
    public static final String ACCESS_KEY_SETTING = "locationtec.s3.accessKey";
    public static final String SECRET_KEY_SETTING = "locationtec.s3.secretKey";

    /** Seven days, the longest a presigned URL may last. */
    private static final long SHARE_URL_LIFETIME = 7L * 24 * 60 * 60 * 1000;

    static String bucket() {
        return System.getProperty(BUCKET_SETTING, "locationtec");
    }

    static String key(String filePath) {
        return new File(filePath).getName();
    }

    static AmazonS3Client client() {
        String region = System.getProperty(REGION_SETTING, "ap-south-1");
        AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials(
                System.getProperty(ACCESS_KEY_SETTING, "local-access-key"),
                System.getProperty(SECRET_KEY_SETTING, "local-secret-key")), Region.getRegion(region));
        client.setEndpoint(System.getProperty(ENDPOINT_SETTING, "http://127.0.0.1:8080"));
        client.setSignerRegionOverride(region);
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return client;
    }

    /** The presigned URL of the object that S3Uploader made from this file. */
    public static String generates3ShareUrl(Context context, String filePath) {
        return client().generatePresignedUrl(bucket(), key(filePath),
                new Date(System.currentTimeMillis() + SHARE_URL_LIFETIME)).toString();
    }
}
