package com.mirerel.qrcodescanner.adapter;

// No-op callback for showing the app open ad.
public final class NoOpShowCallback implements MyApplication.ShowCallback {}
