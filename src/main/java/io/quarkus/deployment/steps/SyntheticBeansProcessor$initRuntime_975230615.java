/*
 * Supplies runtime values to synthetic beans. It first wraps the value under proxykey47 in a
 * supplier stored as proxykey195. It then builds a map from bean identifier strings to values that
 * earlier steps put in the context, and passes that map to initRuntimeSupplierBeans. Keys
 * proxykey51, proxykey54 and proxykey55 come from the Vert.x core build step and proxykey60 from
 * the context propagation step, so those steps must run first. The supplier is created before the
 * map because it is itself one of the map's values.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(deployment, new Object[3]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new ArcRecorder();
        deployment.putValue("proxykey195",
                            ((ArcRecorder) step[0]).createSupplier((RuntimeValue) deployment.getValue("proxykey47")));
        // Each map key names a bean type followed by a suffix. The two EventLoopGroup entries
        // differ only in that suffix: the first gets the boss supplier (proxykey55) and the second
        // the main supplier (proxykey54).
        step[1] = new HashMap();
        ((Map) step[1]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                            deployment.getValue("proxykey55"));
        ((Map) step[1]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c",
                            deployment.getValue("proxykey51"));
        ((Map) step[1]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c",
                            deployment.getValue("proxykey60"));
        ((Map) step[1]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                            deployment.getValue("proxykey53"));
        ((Map) step[1]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707",
                            deployment.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map) step[1]).put("io_quarkus_micrometer_runtime_binder_HttpBinderConfiguration_97d170e1550eee4afc0af065b78cda302a97674c",
                            deployment.getValue("proxykey195"));
        ((Map) step[1]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                            deployment.getValue("proxykey54"));
        // Slot 2 refers to the same map instance as slot 1, so the recorder receives the filled
        // map.
        step[2] = step[1];
        ((ArcRecorder) step[0]).initRuntimeSupplierBeans((Map) step[2]);
    }

}
