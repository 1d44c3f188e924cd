package com.belvatro.jf.sdk.share;

public final class R {
}
