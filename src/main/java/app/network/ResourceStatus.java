/*
 * Defines a closed set of sixteen status values for Resource. Each nested final class has one
 * shared INSTANCE, and the static aliases below give those instances readable names. No variant
 * adds fields or overrides equals or hashCode, so statuses compare by identity and must come from
 * the aliases or the INSTANCE fields to match.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Variants are told apart by type alone; callers can test with instanceof or compare against the
 * aliases.
 */
public abstract class ResourceStatus {

    /**
     * Backs the Loading alias.
     */
    public static final class ResourceStatusA extends ResourceStatus {
        public static final ResourceStatusA INSTANCE = new ResourceStatusA();

        /**
         * The public constructor creates a new object that is not equal to INSTANCE, because
         * equality is identity.
         */
        public ResourceStatusA() {
            super(null);
        }
    }

    /**
     * Backs the Success alias.
     */
    public static final class ResourceStatusB extends ResourceStatus {
        public static final ResourceStatusB INSTANCE = new ResourceStatusB();

        public ResourceStatusB() {
            super(null);
        }
    }

    /**
     * Backs the Empty alias.
     */
    public static final class ResourceStatusC extends ResourceStatus {
        public static final ResourceStatusC INSTANCE = new ResourceStatusC();

        public ResourceStatusC() {
            super(null);
        }
    }

    /**
     * Backs the Error alias.
     */
    public static final class ResourceStatusD extends ResourceStatus {
        public static final ResourceStatusD INSTANCE = new ResourceStatusD();

        public ResourceStatusD() {
            super(null);
        }
    }

    /**
     * Backs the NoConnection alias.
     */
    public static final class ResourceStatusE extends ResourceStatus {
        public static final ResourceStatusE INSTANCE = new ResourceStatusE();

        public ResourceStatusE() {
            super(null);
        }
    }

    /**
     * Backs the ServerError alias.
     */
    public static final class ResourceStatusF extends ResourceStatus {
        public static final ResourceStatusF INSTANCE = new ResourceStatusF();

        public ResourceStatusF() {
            super(null);
        }
    }

    /**
     * Backs the Unauthorized alias.
     */
    public static final class ResourceStatusG extends ResourceStatus {
        public static final ResourceStatusG INSTANCE = new ResourceStatusG();

        public ResourceStatusG() {
            super(null);
        }
    }

    /**
     * Backs the DataValidation alias.
     */
    public static final class ResourceStatusH extends ResourceStatus {
        public static final ResourceStatusH INSTANCE = new ResourceStatusH();

        public ResourceStatusH() {
            super(null);
        }
    }

    /**
     * Backs the DuplicateEmail alias.
     */
    public static final class ResourceStatusI extends ResourceStatus {
        public static final ResourceStatusI INSTANCE = new ResourceStatusI();

        public ResourceStatusI() {
            super(null);
        }
    }

    /**
     * Backs the NeedsProfileName alias.
     */
    public static final class ResourceStatusJ extends ResourceStatus {
        public static final ResourceStatusJ INSTANCE = new ResourceStatusJ();

        public ResourceStatusJ() {
            super(null);
        }
    }

    /**
     * Backs the NeedsProfileImages alias.
     */
    public static final class ResourceStatusK extends ResourceStatus {
        public static final ResourceStatusK INSTANCE = new ResourceStatusK();

        public ResourceStatusK() {
            super(null);
        }
    }

    /**
     * Backs the AccountNotValidated alias.
     */
    public static final class ResourceStatusL extends ResourceStatus {
        public static final ResourceStatusL INSTANCE = new ResourceStatusL();

        public ResourceStatusL() {
            super(null);
        }
    }

    /**
     * Backs the AccountPending alias.
     */
    public static final class ResourceStatusM extends ResourceStatus {
        public static final ResourceStatusM INSTANCE = new ResourceStatusM();

        public ResourceStatusM() {
            super(null);
        }
    }

    /**
     * Backs the AccountRejected alias.
     */
    public static final class ResourceStatusN extends ResourceStatus {
        public static final ResourceStatusN INSTANCE = new ResourceStatusN();

        public ResourceStatusN() {
            super(null);
        }
    }

    /**
     * Backs the NeedsYearRenewal alias.
     */
    public static final class ResourceStatusO extends ResourceStatus {
        public static final ResourceStatusO INSTANCE = new ResourceStatusO();

        public ResourceStatusO() {
            super(null);
        }
    }

    /**
     * Backs the StudentIdError alias.
     */
    public static final class ResourceStatusP extends ResourceStatus {
        public static final ResourceStatusP INSTANCE = new ResourceStatusP();

        public ResourceStatusP() {
            super(null);
        }
    }

    /**
     * The variants by meaning, in the order callForResource produces them: the call outcomes, then
     * the server's codes for the user's account state (482 to 487, 491).
     */
    public static final ResourceStatusA Loading = ResourceStatusA.INSTANCE;
    /**
     * Each alias holds the same object as the matching INSTANCE field, so either one compares
     * equal with ==.
     */
    public static final ResourceStatusB Success = ResourceStatusB.INSTANCE;
    public static final ResourceStatusC Empty = ResourceStatusC.INSTANCE;
    public static final ResourceStatusD Error = ResourceStatusD.INSTANCE;
    public static final ResourceStatusE NoConnection = ResourceStatusE.INSTANCE;
    public static final ResourceStatusF ServerError = ResourceStatusF.INSTANCE;
    public static final ResourceStatusG Unauthorized = ResourceStatusG.INSTANCE;
    public static final ResourceStatusH DataValidation = ResourceStatusH.INSTANCE;
    public static final ResourceStatusI DuplicateEmail = ResourceStatusI.INSTANCE;
    public static final ResourceStatusJ NeedsProfileName = ResourceStatusJ.INSTANCE;
    public static final ResourceStatusK NeedsProfileImages = ResourceStatusK.INSTANCE;
    public static final ResourceStatusL AccountNotValidated = ResourceStatusL.INSTANCE;
    public static final ResourceStatusM AccountPending = ResourceStatusM.INSTANCE;
    public static final ResourceStatusN AccountRejected = ResourceStatusN.INSTANCE;
    public static final ResourceStatusO NeedsYearRenewal = ResourceStatusO.INSTANCE;
    public static final ResourceStatusP StudentIdError = ResourceStatusP.INSTANCE;

    /**
     * The marker argument is ignored, and every variant passes null.
     */
    public ResourceStatus(DefaultConstructorMarker marker) {
    }
}
