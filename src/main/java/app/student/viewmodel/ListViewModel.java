package app.student.viewmodel;

import j.a.a1;

import java.util.List;

import app.model.Faq;
import app.network.Resource;
import l.p.c0;
import l.p.t_2;

public final class ListViewModel extends c0 {
    /**
     * Stays null until a load is started, and b() then skips cancelling.
     */
    public a1 loadJob;

    public final t_2<Resource<List<Faq>>> items = new t_2<>();

    // Cancels a running load when the view model is cleared.
    @Override
    public void b() {
        a1 job = this.loadJob;
        if (job != null) {
            d.j.c.v.e_2.w(job, null, 1, null);
        }
    }
}
