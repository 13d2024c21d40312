/*
 * Reports the loader target as a fixed string: getCurrentTarget always returns "forge".
 */
package architectury_inject_aiadmin_common_e1c0adf8c7dd4279b678a74cb67e03f9_174c7e2051bae1e581c84b1b3418c0c921639140ab4fc82fa135ac40cd3ee167AiAdminCompanion1201100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
