package app.request;

import com.google.android.gms.internal.ads.d11;

/**
 * Fluent builder: each setter returns the builder so calls can be chained before build().
 */
public interface RequestBuilder {

	RequestBuilder setListener(d11 task);

	RequestBuilder setOptions(RequestOptions options);

	Request build();
}
