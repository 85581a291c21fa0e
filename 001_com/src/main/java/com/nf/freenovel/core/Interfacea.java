/*
 * Declares a Retrofit call that POSTs to grade/chapterContent with no body and emits a
 * Result<BookBean>.
 */
package com.nf.freenovel.core;

import com.nf.freenovel.bean.BookBean;
import com.nf.freenovel.bean.Result;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface Interfacea {
    @POST("grade/chapterContent")
    Observable<Result<BookBean>> getbook();
}
