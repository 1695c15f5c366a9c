package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateValidatorProcessor$resteasyConfigSupport implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("HibernateValidatorProcessor.resteasyConfigSupport");
        deploy_0(deployment, new Object[1]);
    }

    /**
     * The ResteasyConfigSupport supplier, read as proxykey30 by SyntheticBeansProcessor.initStatic. JSON is the
     * default media type of validation reports, since the service speaks JSON through resteasy-jackson.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new HibernateValidatorRecorder();
        deployment.putValue("proxykey30",
                            ((HibernateValidatorRecorder) step[0]).resteasyConfigSupportSupplier(true));
    }

}
