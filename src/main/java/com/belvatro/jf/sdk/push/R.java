package com.belvatro.jf.sdk.push;

public final class R {
}
