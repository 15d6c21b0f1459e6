/*
 * Room entity for rows of the subscriptions table, each holding one stored subscription state: the
 * raw status JSON, the sku and purchase token, the entitlement flags and the active-until time.
 * The masked constructor lets callers supply only some fields and puts zero, null or false in the
 * rest, and the no-argument constructor uses it with every default. equals, hashCode and toString
 * all cover all twelve fields, including the generated primaryKey, so two rows with the same data
 * but different keys are unequal.
 */
package app.billing;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "subscriptions")
public final class SubscriptionStatus {
   public String subscriptionStatusJson;
   public String sku;
   public String purchaseToken;
   public boolean isEntitlementActive;
   public boolean willRenew;
   public boolean isFreeTrial;
   public boolean isGracePeriod;
   public boolean isAccountHold;
   public boolean subAlreadyOwned;
   public boolean isLocalPurchase;
   /**
    * With autoGenerate on an int key, Room treats 0 as unset and assigns the next id on insert,
    * which is why the defaults leave it 0.
    */
   @PrimaryKey(autoGenerate = true)
   public int primaryKey;
   public long activeUntilMillisec;

   /**
    * Copies every argument unchanged with no checks, so null strings and any combination of flags
    * are accepted.
    */
   public SubscriptionStatus(int primaryKey, String subscriptionStatusJson, boolean subAlreadyOwned, boolean isLocalPurchase, String sku, String purchaseToken, boolean isEntitlementActive, boolean willRenew, long activeUntilMillisec, boolean isFreeTrial, boolean isGracePeriod, boolean isAccountHold) {
      this.primaryKey = primaryKey;
      this.subscriptionStatusJson = subscriptionStatusJson;
      this.subAlreadyOwned = subAlreadyOwned;
      this.isLocalPurchase = isLocalPurchase;
      this.sku = sku;
      this.purchaseToken = purchaseToken;
      this.isEntitlementActive = isEntitlementActive;
      this.willRenew = willRenew;
      this.activeUntilMillisec = activeUntilMillisec;
      this.isFreeTrial = isFreeTrial;
      this.isGracePeriod = isGracePeriod;
      this.isAccountHold = isAccountHold;
   }

   // Uses the default value for every parameter whose bit is set in mask.
   public SubscriptionStatus(int primaryKey, String subscriptionStatusJson, boolean subAlreadyOwned, boolean isLocalPurchase, String sku, String purchaseToken, boolean isEntitlementActive, boolean willRenew, long activeUntilMillisec, boolean isFreeTrial, boolean isGracePeriod, boolean isAccountHold, int mask) {
      // Mask bits follow parameter order, from 1 for primaryKey up to 2048 for isAccountHold, and
      // bits above 2048 are ignored. For example, a mask of 48 (16 + 32) makes sku and
      // purchaseToken null and keeps the other ten arguments.
      this((mask & 1) != 0 ? 0 : primaryKey, (mask & 2) != 0 ? null : subscriptionStatusJson, (mask & 4) != 0 ? false : subAlreadyOwned, (mask & 8) != 0 ? false : isLocalPurchase, (mask & 16) != 0 ? null : sku, (mask & 32) != 0 ? null : purchaseToken, (mask & 64) != 0 ? false : isEntitlementActive, (mask & 128) != 0 ? false : willRenew, (mask & 256) != 0 ? 0L : activeUntilMillisec, (mask & 512) != 0 ? false : isFreeTrial, (mask & 1024) != 0 ? false : isGracePeriod, (mask & 2048) != 0 ? false : isAccountHold);
   }

   public SubscriptionStatus() {
      // 4095 sets all twelve low bits, so the arguments passed here are ignored and every field
      // gets its default.
      this(0, (String)null, false, false, (String)null, (String)null, false, false, 0L, false, false, false, 4095);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SubscriptionStatus) {
            SubscriptionStatus that = (SubscriptionStatus)other;
            // Intrinsics.areEqual compares the strings without failing on null, so two null values
            // count as equal.
            if (this.primaryKey == that.primaryKey && Intrinsics.areEqual(this.subscriptionStatusJson, that.subscriptionStatusJson) && this.subAlreadyOwned == that.subAlreadyOwned && this.isLocalPurchase == that.isLocalPurchase && Intrinsics.areEqual(this.sku, that.sku) && Intrinsics.areEqual(this.purchaseToken, that.purchaseToken) && this.isEntitlementActive == that.isEntitlementActive && this.willRenew == that.willRenew && this.activeUntilMillisec == that.activeUntilMillisec && this.isFreeTrial == that.isFreeTrial && this.isGracePeriod == that.isGracePeriod && this.isAccountHold == that.isAccountHold) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in constructor order, multiplying by 31 after each one; int overflow just
      // wraps around. An all-default instance hashes to 0, because every term and Long.hashCode(0)
      // are 0.
      int result = this.primaryKey * 31;
      String json = this.subscriptionStatusJson;
      result = (result + (json != null ? json.hashCode() : 0)) * 31;
      result = (result + (this.subAlreadyOwned ? 1 : 0)) * 31;
      result = (result + (this.isLocalPurchase ? 1 : 0)) * 31;
      String sku = this.sku;
      result = (result + (sku != null ? sku.hashCode() : 0)) * 31;
      String token = this.purchaseToken;
      result = (result + (token != null ? token.hashCode() : 0)) * 31;
      result = (result + (this.isEntitlementActive ? 1 : 0)) * 31;
      // willRenew and activeUntilMillisec are folded in one statement, and Long.hashCode mixes the
      // upper and lower 32 bits of the long.
      result = ((result + (this.willRenew ? 1 : 0)) * 31 + Long.hashCode(this.activeUntilMillisec)) * 31;
      result = (result + (this.isFreeTrial ? 1 : 0)) * 31;
      result = (result + (this.isGracePeriod ? 1 : 0)) * 31;
      return result + (this.isAccountHold ? 1 : 0);
   }

   @Override
   public String toString() {
      // Fields print in constructor order rather than in declaration order, and null strings print
      // as "null".
      StringBuilder builder = new StringBuilder("SubscriptionStatus(primaryKey=");
      builder.append(this.primaryKey);
      builder.append(", subscriptionStatusJson=");
      builder.append(this.subscriptionStatusJson);
      builder.append(", subAlreadyOwned=");
      builder.append(this.subAlreadyOwned);
      builder.append(", isLocalPurchase=");
      builder.append(this.isLocalPurchase);
      builder.append(", sku=");
      builder.append(this.sku);
      builder.append(", purchaseToken=");
      builder.append(this.purchaseToken);
      builder.append(", isEntitlementActive=");
      builder.append(this.isEntitlementActive);
      builder.append(", willRenew=");
      builder.append(this.willRenew);
      builder.append(", activeUntilMillisec=");
      builder.append(this.activeUntilMillisec);
      builder.append(", isFreeTrial=");
      builder.append(this.isFreeTrial);
      builder.append(", isGracePeriod=");
      builder.append(this.isGracePeriod);
      builder.append(", isAccountHold=");
      builder.append(this.isAccountHold);
      builder.append(")");
      return builder.toString();
   }
}
