/*
 * Retrofit converter that cuts the suggestion array out of a wrapped autocomplete response. It
 * rewraps that text as a new body and parses it with Gson as a String array, whatever T the caller
 * declared.
 */
package com.mirivio.android.search;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提取自动补全返回结果中嵌套的建议数组,并解析为String[]
 * 截取范围: 从第1个字符之后出现的第一个'['开始,到第一个']'为止(包含)
 */
public class AutoCompleteConverter<T> implements Converter<ResponseBody, T> {
    private final GsonConverterFactory mGsonConverterFactory = GsonConverterFactory.create(new Gson());

    /**
     * For a body such as ["abc",["x","y"]], searching from index 1 finds the inner '[' at 7 and
     * the first ']' at 15, so substring(7, 16) gives ["x","y"]. If either bracket is missing,
     * indexOf returns -1 and substring throws.
     */
    @Override
    public T convert(ResponseBody value) throws IOException {

        // 先得到原始的字符串
        String stringValue = value.string();
        // 截取得到字符串中真实的JSON数组字段
        stringValue = stringValue.substring(stringValue.indexOf('[', 1), stringValue.indexOf(']') + 1);
        // The trimmed text is wrapped again with the original content type because value.string()
        // has already consumed the original body.
        ResponseBody extractedResponse = ResponseBody.create(value.contentType(), stringValue);

        // The parse target is fixed at String[], matching the Call<String[]> declared by the
        // suggestion service.
        Type objectType = new TypeToken<String[]>() {}.getType();
        Converter<ResponseBody, ?> gsonConverter = mGsonConverterFactory
                .responseBodyConverter(objectType, null, null);

        // 开始解析
        return (T) gsonConverter.convert(extractedResponse);
    }
}
