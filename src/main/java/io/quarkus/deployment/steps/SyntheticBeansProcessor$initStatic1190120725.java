/*
 * Passes static-init values for two synthetic beans, the Jackson config support and the
 * ResteasyConfigSupport, to initStaticSupplierBeans. They go as a map from bean identifier to the
 * value read from proxykey81 and proxykey30, so the steps storing those keys must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(deployment, new Object[3]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = new HashMap();
        ((Map) step[1]).put("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                            deployment.getValue("proxykey81"));
        ((Map) step[1]).put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                            deployment.getValue("proxykey30"));
        // Slot 2 refers to the same map instance as slot 1, not a copy.
        step[2] = step[1];
        step[0] = new ArcRecorder();
        ((ArcRecorder) step[0]).initStaticSupplierBeans((Map) step[2]);
    }

}
