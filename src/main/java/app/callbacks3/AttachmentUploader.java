/*
 * Turns each incoming String into an Observable that runs a ConfigPushTask built from that string,
 * the stored upload URL and the stored input stream. A caller can therefore chain one upload per
 * emitted string into a stream, for example through flatMap. The three fields are set once in the
 * constructor and read on every apply.
 */
package app.callbacks3;

import io.reactivex.Observable;

import java.io.InputStream;

import app.gateway2.ConfigPushTask;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Function;

import uu.Intrinsics;

public final class AttachmentUploader implements Function {
    public final EmcClient owner;
    public final String uploadUrl;
    public final InputStream stream;

    @Override
    public final Object apply(Object obj) {
        EmcClient this$0 = this.owner;
        String $uploadUrl = this.uploadUrl;
        InputStream $stream = this.stream;
        String it = (String) obj;

        Intrinsics.f(this$0, "this$0");
        Intrinsics.f($uploadUrl, "$uploadUrl");
        Intrinsics.f(it, "it");

        ConfigPushTask feature = new ConfigPushTask($uploadUrl, it, $stream, 0);

        // fromCallable defers the task until subscription. subscribeOn then moves that work onto
        // the io scheduler instead of the subscriber's thread.
        Observable upload = Observable.fromCallable(feature);

        Observable result = upload.subscribeOn(Schedulers.io());
        Intrinsics.e(result, "fromCallable {\n         …scribeOn(Schedulers.io())");
        return result;
    }

    public AttachmentUploader(EmcClient emcClient, String str, InputStream inputStream) {
        this.owner = emcClient;
        this.uploadUrl = str;
        this.stream = inputStream;
    }
}
