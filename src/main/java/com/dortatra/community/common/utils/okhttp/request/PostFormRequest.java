/*
 * Takes the file list from PostFormBuilder and picks the body type when the request is generated:
 * a null or empty list gives a form body, and any file gives multipart. Params follow the map's
 * iteration order, and the file parts come after all params in list order. A file-backed
 * RequestBody reads its file only when OkHttp writes the body.
 */
package com.dortatra.community.common.utils.okhttp.request;

import com.dortatra.community.common.utils.okhttp.builder.PostFormBuilder;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST form. Without files the body is application/x-www-form-urlencoded (UTF-8); with files it is
 * multipart/form-data, the params as plain parts and each file as a part of its guessed type.
 */
public class PostFormRequest extends OkHttpRequest
{
    private List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id)
    {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // Null params still produce an empty form body, so the POST always has a body.
        if (files == null || files.isEmpty())
        {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null)
            {
                for (String key : params.keySet())
                {
                    formBuilder.add(key, params.get(key));
                }
            }
            return formBuilder.build();
        }
        // MultipartBody.Builder defaults to multipart/mixed. FORM switches it to
        // multipart/form-data.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null)
        {
            for (String key : params.keySet())
            {
                multipartBuilder.addFormDataPart(key, params.get(key));
            }
        }
        for (PostFormBuilder.FileInput fileInput : files)
        {
            // The type is guessed from the file name that is sent, not from the local file's path.
            // For example, a.png gives image/png if the platform's file-name map knows that
            // extension.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file);
            multipartBuilder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }
        return multipartBuilder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.post(requestBody).build();
    }

    private static String guessMimeType(String path)
    {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null)
        {
            // Unknown extensions, and names with no extension, fall back to a generic binary type.
            contentType = "application/octet-stream";
        }
        return contentType;
    }
}
