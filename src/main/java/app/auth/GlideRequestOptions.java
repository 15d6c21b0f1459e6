package app.auth;

import d.d.a.s.a;

/**
 * Each override narrows the superclass result by cast. The cast throws ClassCastException if the
 * superclass returns an object of any other class.
 */
public final class GlideRequestOptions extends d.d.a.s.e_2 implements Cloneable {
    @Override
    public a A(d.d.a.o.s_2 transformation) {
        // Calls C with true instead of delegating to super.A.
        return (GlideRequestOptions) C(transformation, true);
    }

    @Override
    public a F(boolean value) {
        return (GlideRequestOptions) super.F(value);
    }

    @Override
    public GlideRequestOptions b(a<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public a c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        return (GlideRequestOptions) super.d_6();
    }

    @Override
    public a d_6() {
        return (GlideRequestOptions) super.d_6();
    }

    @Override
    public a e(Class resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @Override
    public a f(d.d.a.o.u.k_2 cacheStrategy) {
        return (GlideRequestOptions) super.f(cacheStrategy);
    }

    @Override
    public a g(d.d.a.o.w.c.m_2 downsampleStrategy) {
        return (GlideRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public a i(int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @Override
    public a j(int resourceId) {
        return (GlideRequestOptions) super.j(resourceId);
    }

    @Override
    public a n() {
        // Sets y on this instance and returns it, without calling the superclass version.
        y = true;
        return this;
    }

    @Override
    public a p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public a q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public a r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public a t(int width, int height) {
        return (GlideRequestOptions) super.t(width, height);
    }

    @Override
    public a u(int resourceId) {
        return (GlideRequestOptions) super.u(resourceId);
    }

    @Override
    public a v(d.d.a.f priority) {
        return (GlideRequestOptions) super.v(priority);
    }

    @Override
    public a x(d.d.a.o.n_2 option, Object value) {
        return (GlideRequestOptions) super.x(option, value);
    }

    @Override
    public a y(d.d.a.o.m_2 signature) {
        return (GlideRequestOptions) super.y(signature);
    }

    @Override
    public a z(boolean value) {
        return (GlideRequestOptions) super.z(value);
    }
}
