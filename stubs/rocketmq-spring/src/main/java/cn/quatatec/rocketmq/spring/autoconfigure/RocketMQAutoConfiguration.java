// Stand-in for the maker's RocketMQ Spring wrapper: registers the template and the annotated listeners as beans.
package cn.quatatec.rocketmq.spring.autoconfigure;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;

@Configuration(proxyBeanMethods = false)
@Import(RocketMQAutoConfiguration.ListenerRegistrar.class)
public class RocketMQAutoConfiguration {

    @Bean(destroyMethod = "shutdown")
    @ConditionalOnMissingBean
    public RocketMQTemplate rocketMQTemplate(ListableBeanFactory beanFactory) {
        return new RocketMQTemplate(beanFactory);
    }

    static class ListenerRegistrar implements ImportBeanDefinitionRegistrar, BeanFactoryAware {

        private BeanFactory beanFactory;

        @Override
        public void setBeanFactory(BeanFactory beanFactory) {
            this.beanFactory = beanFactory;
        }

        @Override
        public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
            if (!AutoConfigurationPackages.has(beanFactory)) {
                return;
            }
            ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
            scanner.addIncludeFilter(new AnnotationTypeFilter(RocketMQMessageListener.class));
            AnnotationBeanNameGenerator names = AnnotationBeanNameGenerator.INSTANCE;
            for (String basePackage : AutoConfigurationPackages.get(beanFactory)) {
                for (BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
                    String name = names.generateBeanName(candidate, registry);
                    if (!registry.containsBeanDefinition(name)) {
                        registry.registerBeanDefinition(name, candidate);
                    }
                }
            }
        }
    }
}
