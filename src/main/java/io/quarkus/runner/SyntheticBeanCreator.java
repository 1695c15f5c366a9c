package io.quarkus.runner;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Map;

import javax.enterprise.context.spi.CreationalContext;

/**
 * Makes a synthetic bean from the supplier that the SyntheticBeansProcessor tasks put under the bean's identifier,
 * the "key" parameter src/build/Augment.java gives each synthetic bean.
 */
public class SyntheticBeanCreator implements BeanCreator<Object> {

    @Override
    public Object create(CreationalContext<Object> creationalContext, Map<String, Object> params) {
        return ArcRecorder.supplierMap.get((String) params.get("key")).get();
    }
}
