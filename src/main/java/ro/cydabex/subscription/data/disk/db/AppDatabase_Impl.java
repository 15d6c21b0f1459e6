package ro.cydabex.subscription.data.disk.db;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.subscription.data.local.db.SubscriptionStatusDao;
import app.billing.subscription.data.local.db.SubscriptionStatusDao_Impl;
import l.v.f;
import l.v.h;
import l.v.i;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile SubscriptionStatusDao _subscriptionDao;

  @Override
  public f e() {
    // No shadow tables or views; "subscriptions" is the only table listed.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f(this, _shadowTablesMap, _viewTables, "subscriptions");
  }

  @Override
  public l.x.a.c f(l.v.a _openHelper) {
    final i _openCallback = new i(_openHelper, new i.a(4) {
      @Override
      public void a(l.x.a.b _db) {
        l.x.a.f.a _frameworkDb = (l.x.a.f.a) _db;
        // Columns and NOT NULL flags here must match the expected set built in g, or g reports a
        // mismatch.
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isFreeTrial` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL)");
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same hash string as the first one passed after this callback; change both together.
        _frameworkDb.c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19c73e449ac49fe454e6c3ccf4d04628')");
      }

      @Override
      public void b(l.x.a.b _db) {
        ((l.x.a.f.a) _db).c.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        List<h.b> _callbacks = AppDatabase_Impl.this.h_2;
        if (_callbacks != null) {
          // the callbacks do nothing here; only a null entry fails
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            if (AppDatabase_Impl.this.h_2.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void c(l.x.a.b _db) {
        List<h.b> _callbacks = AppDatabase_Impl.this.h_2;
        if (_callbacks != null) {
          // the callbacks do nothing here; only a null entry fails
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            if (AppDatabase_Impl.this.h_2.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void d(l.x.a.b _db) {
        // Stored before i(_db) and the callbacks run; a null callback entry throws
        // NullPointerException here, as in b and c.
        AppDatabase_Impl.this.a_5 = _db;
        AppDatabase_Impl.this.i(_db);
        List<h.b> _callbacks = AppDatabase_Impl.this.h_2;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_2.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(l.x.a.b _db) {
        l.v.p.b.a(_db);
      }

      @Override
      public i.b g(l.x.a.b _db) {
        final HashMap<String, l.v.p.c.a> _columnsSubscriptions = new HashMap<String, l.v.p.c.a>(12);
        // The third argument mirrors NOT NULL and the fourth the primary-key position from the
        // CREATE statement: primaryKey alone has 1, the TEXT columns alone have false.
        _columnsSubscriptions.put("primaryKey", new l.v.p.c.a("primaryKey", "INTEGER", true, 1, null, 1));
        _columnsSubscriptions.put("subscriptionStatusJson", new l.v.p.c.a("subscriptionStatusJson", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("subAlreadyOwned", new l.v.p.c.a("subAlreadyOwned", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isLocalPurchase", new l.v.p.c.a("isLocalPurchase", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("sku", new l.v.p.c.a("sku", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("purchaseToken", new l.v.p.c.a("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("isEntitlementActive", new l.v.p.c.a("isEntitlementActive", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("willRenew", new l.v.p.c.a("willRenew", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("activeUntilMillisec", new l.v.p.c.a("activeUntilMillisec", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isFreeTrial", new l.v.p.c.a("isFreeTrial", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isGracePeriod", new l.v.p.c.a("isGracePeriod", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isAccountHold", new l.v.p.c.a("isAccountHold", "INTEGER", true, 0, null, 1));
        final HashSet<l.v.p.c.b> _foreignKeysSubscriptions = new HashSet<l.v.p.c.b>(0);
        final HashSet<l.v.p.c.d_2> _indicesSubscriptions = new HashSet<l.v.p.c.d_2>(0);
        final l.v.p.c _infoSubscriptions = new l.v.p.c("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final l.v.p.c _existingSubscriptions = l.v.p.c.a(_db, "subscriptions");
        // When the expected info does not equal the one read from _db, returns false with both
        // printed for comparison.
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return new i.b(false, "subscriptions(ro.cydabex.subscription.SubscriptionStatus).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        return new i.b(true, null);
      }

      @Override
      public void e(l.x.a.b _db) {
      }
    }, "19c73e449ac49fe454e6c3ccf4d04628", "4628ead70c57933b5cecb9d00e613429");
    final Context _context = _openHelper.b;
    final String _name = _openHelper.c;
    // Only the context is checked; a null _name is passed on unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final l.x.a.c.b _sqliteConfig = new l.x.a.c.b(_context, _name, _openCallback, false);
    final l.x.a.c _helper = _openHelper.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public SubscriptionStatusDao subscriptionDao() {
    // Double-checked locking: volatile on _subscriptionDao keeps other threads from seeing a
    // half-built DAO, so at most one is created per database object.
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionStatusDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }
}
