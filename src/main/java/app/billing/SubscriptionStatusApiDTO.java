/*
 * Gson-mapped shape of a subscription status response: the expiry and auto-resume times kept as
 * strings, the auto-renew flag and a nullable payment state. The only constructor sets every field
 * to null or false, so Gson fills the fields by reflection, and any key missing from the JSON
 * keeps that default. equals, hashCode and toString cover all four fields.
 */
package app.billing;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionStatusApiDTO {
   @SerializedName("expiryTimeMillis")
   public final String expiryTimeMillis;
   @SerializedName("autoResumeTimeMillis")
   public final String autoResumeTimeMillis;
   @SerializedName("autoRenewing")
   public final boolean autoRenewing;
   @SerializedName("paymentState")
   public final Integer paymentState;

   public SubscriptionStatusApiDTO() {
      this.expiryTimeMillis = null;
      this.autoResumeTimeMillis = null;
      this.autoRenewing = false;
      this.paymentState = null;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SubscriptionStatusApiDTO) {
            SubscriptionStatusApiDTO that = (SubscriptionStatusApiDTO)other;
            if (Intrinsics.areEqual(this.expiryTimeMillis, that.expiryTimeMillis) && Intrinsics.areEqual(this.autoResumeTimeMillis, that.autoResumeTimeMillis) && this.autoRenewing == that.autoRenewing && Intrinsics.areEqual(this.paymentState, that.paymentState)) {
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
      String expiry = this.expiryTimeMillis;
      // Same 31-multiplier fold as the other entities; a null string or Integer contributes 0.
      int result = (expiry != null ? expiry.hashCode() : 0) * 31;
      String autoResume = this.autoResumeTimeMillis;
      result = (result + (autoResume != null ? autoResume.hashCode() : 0)) * 31;
      result = (result + (this.autoRenewing ? 1 : 0)) * 31;
      Integer state = this.paymentState;
      return result + (state != null ? state.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("SubscriptionStatusApiDTO(expiryTimeMillis=");
      builder.append(this.expiryTimeMillis);
      builder.append(", autoResumeTimeMillis=");
      builder.append(this.autoResumeTimeMillis);
      builder.append(", autoRenewing=");
      builder.append(this.autoRenewing);
      builder.append(", paymentState=");
      builder.append(this.paymentState);
      builder.append(")");
      return builder.toString();
   }
}
