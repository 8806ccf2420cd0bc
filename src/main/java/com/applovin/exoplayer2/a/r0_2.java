package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

public final class r0_2 {
    public static void A(b_2 this_, b_2.a_2 eventTime, v_2 format, h_2 decoderReuseEvaluation) {
    }

    /**
     * The Exception is neither logged nor rethrown, so an error passed here ends at this call.
     */
    public static void B(b_2 this_, b_2.a_2 eventTime, Exception exc) {
    }

    /**
     * obj and j are ignored, so a null obj or a negative j causes no failure.
     */
    public static void C(b_2 this_, b_2.a_2 eventTime, Object obj, long j) {
    }

    public static void D(b_2 this_, b_2.a_2 eventTime, String str) {
    }

    /**
     * Has the same leading parameters as F but one long fewer, and is equally empty.
     */
    @Deprecated
    public static void E(b_2 this_, b_2.a_2 eventTime, String str, long j) {
    }

    public static void F(b_2 this_, b_2.a_2 eventTime, String str, long j, long j2) {
    }

    public static void G(b_2 this_, b_2.a_2 eventTime, boolean z) {
    }

    @Deprecated
    public static void H(b_2 this_, b_2.a_2 eventTime, boolean z, int i) {
    }

    /**
     * The only method without an event time: it takes a player and an event set instead, and reads
     * neither.
     */
    public static void I(b_2 this_, an player, b_2.b_3 events) {
    }

    @Deprecated
    public static void J(b_2 this_, b_2.a_2 eventTime) {
    }

    public static void K(b_2 this_, b_2.a_2 eventTime, int i) {
    }

    public static void L(b_2 this_, b_2.a_2 eventTime, int i, long j, long j2) {
    }

    /**
     * Deprecated form that has an extra int compared with N; both ignore the decoder counters.
     */
    @Deprecated
    public static void M(b_2 this_, b_2.a_2 eventTime, int i, e_2 decoderCounters) {
    }

    public static void N(b_2 this_, b_2.a_2 eventTime, e_2 decoderCounters) {
    }

    public static void O(b_2 this_, b_2.a_2 eventTime, j_2 loadEventInfo, m_2 mediaLoadData) {
    }

    @Deprecated
    public static void P(b_2 this_, b_2.a_2 eventTime, v_2 format) {
    }

    public static void Q(b_2 this_, b_2.a_2 eventTime, v_2 format, h_2 decoderReuseEvaluation) {
    }

    /**
     * Like B, the exception is swallowed here without effect.
     */
    public static void R(b_2 this_, b_2.a_2 eventTime, Exception exc) {
    }

    public static void S(b_2 this_, b_2.a_2 eventTime, String str) {
    }

    @Deprecated
    public static void T(b_2 this_, b_2.a_2 eventTime, String str, long j) {
    }

    public static void U(b_2 this_, b_2.a_2 eventTime, String str, long j, long j2) {
    }

    public static void V(b_2 this_, b_2.a_2 eventTime, boolean z) {
    }

    public static void W(b_2 this_, b_2.a_2 eventTime, boolean z, int i) {
    }

    @Deprecated
    public static void X(b_2 this_, b_2.a_2 eventTime) {
    }

    public static void Y(b_2 this_, b_2.a_2 eventTime, int i) {
    }

    public static void Z(b_2 this_, b_2.a_2 eventTime, e_2 decoderCounters) {
    }

    @Deprecated
    public static void a(b_2 this_, b_2.a_2 eventTime) {
    }

    public static void a0(b_2 this_, b_2.a_2 eventTime, j_2 loadEventInfo, m_2 mediaLoadData) {
    }

    /**
     * The float is not validated, so NaN or negative values pass without complaint.
     */
    public static void b(b_2 this_, b_2.a_2 eventTime, float f) {
    }

    public static void b0(b_2 this_, b_2.a_2 eventTime, Exception exc) {
    }

    public static void c(b_2 this_, b_2.a_2 eventTime, int i) {
    }

    public static void c0(b_2 this_, b_2.a_2 eventTime, boolean z) {
    }

    public static void d(b_2 this_, b_2.a_2 eventTime, int i, int i2) {
    }

    public static void d0(b_2 this_, b_2.a_2 eventTime) {
    }

    /**
     * Deprecated method with three ints and a float, none of which are read.
     */
    @Deprecated
    public static void e(b_2 this_, b_2.a_2 eventTime, int i, int i2, int i3, float f) {
    }

    @Deprecated
    public static void e0(b_2 this_, b_2.a_2 eventTime, int i) {
    }

    public static void f(b_2 this_, b_2.a_2 eventTime, int i, long j) {
    }

    public static void f0(b_2 this_, b_2.a_2 eventTime, e_2 decoderCounters) {
    }

    public static void g(b_2 this_, b_2.a_2 eventTime, int i, long j, long j2) {
    }

    /**
     * Another exception sink with no effect; callers that need the failure handled must act on it
     * themselves.
     */
    public static void g0(b_2 this_, b_2.a_2 eventTime, Exception exc) {
    }

    @Deprecated
    public static void h(b_2 this_, b_2.a_2 eventTime, int i, e_2 decoderCounters) {
    }

    @Deprecated
    public static void h0(b_2 this_, b_2.a_2 eventTime, boolean z) {
    }

    @Deprecated
    public static void i(b_2 this_, b_2.a_2 eventTime, int i, v_2 format) {
    }

    public static void i0(b_2 this_, b_2.a_2 eventTime) {
    }

    @Deprecated
    public static void j(b_2 this_, b_2.a_2 eventTime, int i, String str, long j) {
    }

    public static void j0(b_2 this_, b_2.a_2 eventTime, int i) {
    }

    public static void k(b_2 this_, b_2.a_2 eventTime, long j) {
    }

    public static void k0(b_2 this_, b_2.a_2 eventTime, boolean z) {
    }

    public static void l(b_2 this_, b_2.a_2 eventTime, long j, int i) {
    }

    public static void l0(b_2 this_, b_2.a_2 eventTime) {
    }

    public static void m(b_2 this_, b_2.a_2 eventTime, ab_2 timeline, int i) {
    }

    public static void m0(b_2 this_, b_2.a_2 eventTime, int i) {
    }

    public static void n(b_2 this_, b_2.a_2 eventTime, ac_2 playbackParameters) {
    }

    public static void n0(b_2 this_, b_2.a_2 eventTime) {
    }

    public static void o(b_2 this_, b_2.a_2 eventTime, ak metadata) {
    }

    public static void o0(b_2 this_, b_2.a_2 eventTime) {
    }

    public static void p(b_2 this_, b_2.a_2 eventTime, am mediaMetadata) {
    }

    public static void q(b_2 this_, b_2.a_2 eventTime, an.a_2 playerError) {
    }

    /**
     * Both position values and the int are ignored, so nothing here compares the old and new
     * positions.
     */
    public static void r(b_2 this_, b_2.a_2 eventTime, an.e_2 positionInfo, an.e_2 positionInfo2, int i) {
    }

    public static void s(b_2 this_, b_2.a_2 eventTime, e_2 decoderCounters) {
    }

    public static void t(b_2 this_, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 audioAttributes) {
    }

    public static void u(b_2 this_, b_2.a_2 eventTime, ad_2 videoFrame, com.applovin.exoplayer2.j.h_2 frameMetrics) {
    }

    public static void v(b_2 this_, b_2.a_2 eventTime, j_2 loadEventInfo, m_2 mediaLoadData) {
    }

    /**
     * The IOException is dropped and the boolean flag ignored, so a load error reported through
     * this method stops here.
     */
    public static void w(b_2 this_, b_2.a_2 eventTime, j_2 loadEventInfo, m_2 mediaLoadData, IOException error, boolean z) {
    }

    public static void x(b_2 this_, b_2.a_2 eventTime, m_2 mediaLoadData) {
    }

    public static void y(b_2 this_, b_2.a_2 eventTime, o_2 videoDecoderOutput) {
    }

    @Deprecated
    public static void z(b_2 this_, b_2.a_2 eventTime, v_2 format) {
    }
}
