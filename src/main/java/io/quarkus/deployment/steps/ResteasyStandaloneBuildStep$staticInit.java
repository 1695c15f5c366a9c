package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.spi.ResteasyDeployment;

public class ResteasyStandaloneBuildStep$staticInit implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(deployment, new Object[2]);
    }

    /**
     * Starts the RESTEasy deployment under /api/v1, its resources and providers made by the bean container. The
     * application holds no JAX-RS resource classes, so the deployment lists none.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = new ResteasyDeploymentImpl();
        ((ResteasyDeployment) step[1]).setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        step[0] = new ResteasyStandaloneRecorder();
        ((ResteasyStandaloneRecorder) step[0]).staticInit((ResteasyDeployment) step[1], "/api/v1");
    }

}
