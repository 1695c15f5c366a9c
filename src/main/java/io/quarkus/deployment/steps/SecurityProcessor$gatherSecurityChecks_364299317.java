/*
 * Builds a table at startup that maps interceptor methods to security checks, then finalizes it.
 * One recorder creates each check object and stores it in the shared StartupContext under a string
 * key. It then stores a builder. Each addMethod call reads the builder and one earlier check back
 * by key, and registers a class name, method name and parameter type list against that check.
 * Every check and the builder must be put before the getValue calls that read them, and create
 * comes last.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        // Sets the running step's name in the context before deploy_0 does any work.
        deployment.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // Eleven slots are needed: slot 0 holds the recorder and slots 1 to 10 each hold one
        // argument array.
        deploy_0(deployment, new Object[11]);
    }

    /**
     * The scratch array must have at least 11 slots, or an index below throws
     * ArrayIndexOutOfBoundsException.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = new String[] { "" };
        step[0] = new SecurityCheckRecorder();
        // Two rolesAllowed checks are built from separate but equal arrays under distinct keys:
        // proxykey110 later goes to the constructor entry and proxykey111 to the intercept entry.
        deployment.putValue("proxykey110",
                            ((SecurityCheckRecorder) step[0]).rolesAllowed((String[]) step[1]));
        step[2] = new String[] { "" };
        deployment.putValue("proxykey111",
                            ((SecurityCheckRecorder) step[0]).rolesAllowed((String[]) step[2]));
        // Each check kind is created twice, one for the constructor entry and one for the
        // intercept entry; for example, permitAll goes under proxykey112 for the constructor and
        // proxykey113 for intercept.
        deployment.putValue("proxykey112",
                            ((SecurityCheckRecorder) step[0]).permitAll());
        deployment.putValue("proxykey113",
                            ((SecurityCheckRecorder) step[0]).permitAll());
        deployment.putValue("proxykey114",
                            ((SecurityCheckRecorder) step[0]).authenticated());
        deployment.putValue("proxykey115",
                            ((SecurityCheckRecorder) step[0]).authenticated());
        deployment.putValue("proxykey116",
                            ((SecurityCheckRecorder) step[0]).denyAll());
        deployment.putValue("proxykey117",
                            ((SecurityCheckRecorder) step[0]).denyAll());
        // The builder is stored under proxykey119, and every addMethod below fetches it by that
        // key, so this put must come before them.
        deployment.putValue("proxykey119",
                            ((SecurityCheckRecorder) step[0]).newBuilder());
        // Parameter types are given as fully qualified class names; intercept is registered with a
        // single InvocationContext parameter.
        step[3] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                                                    "intercept", (String[]) step[3],
                                                    (SecurityCheck) deployment.getValue("proxykey111"));
        step[4] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                                                    "intercept", (String[]) step[4],
                                                    (SecurityCheck) deployment.getValue("proxykey115"));
        step[5] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                                                    "intercept", (String[]) step[5],
                                                    (SecurityCheck) deployment.getValue("proxykey117"));
        step[6] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                                                    "intercept", (String[]) step[6],
                                                    (SecurityCheck) deployment.getValue("proxykey113"));
        // "<init>" is the JVM name for a constructor, and the empty array describes a constructor
        // with no parameters.
        step[7] = new String[0];
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                                                    "<init>", (String[]) step[7],
                                                    (SecurityCheck) deployment.getValue("proxykey112"));
        step[8] = new String[0];
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                                                    "<init>", (String[]) step[8],
                                                    (SecurityCheck) deployment.getValue("proxykey110"));
        step[9] = new String[0];
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                                                    "<init>", (String[]) step[9],
                                                    (SecurityCheck) deployment.getValue("proxykey114"));
        // After this eighth entry, create is called once on the same builder key, so every entry
        // must be added before that call.
        step[10] = new String[0];
        ((SecurityCheckRecorder) step[0]).addMethod((RuntimeValue) deployment.getValue("proxykey119"),
                                                    "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                                                    "<init>", (String[]) step[10],
                                                    (SecurityCheck) deployment.getValue("proxykey116"));
        ((SecurityCheckRecorder) step[0]).create((RuntimeValue) deployment.getValue("proxykey119"));
    }

}
