// Stand-in for the XXL-JOB admin: triggers one BEAN job handler on a running executor and prints the result.
package com.quatatec.audience.stubs.xxljob;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;
import com.xxl.job.core.glue.GlueTypeEnum;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

public class XxlJobTrigger {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: <executorAddress> <handlerName> [param] [accessToken]");
            System.exit(2);
        }
        int status = 1;
        try {
            status = trigger(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The RPC client's Netty threads are not daemons: exit explicitly.
        System.exit(status);
    }

    private static int trigger(String[] args) throws Exception {
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(10000);
        reference.setAddress(args[0]);
        reference.setAccessToken(args.length > 3 ? args[3] : null);
        ExecutorBiz executorBiz = (ExecutorBiz) reference.getObject();

        long now = System.currentTimeMillis();
        TriggerParam triggerParam = new TriggerParam();
        // The admin would take the job id and log id from its own tables; here the job id comes
        // from the handler name's hash, folded into 1 to 1000000, and the log id from the clock.
        triggerParam.setJobId((args[1].hashCode() & Integer.MAX_VALUE) % 1000000 + 1);
        triggerParam.setExecutorHandler(args[1]);
        triggerParam.setExecutorParams(args.length > 2 ? args[2] : "");
        triggerParam.setExecutorBlockStrategy(ExecutorBlockStrategyEnum.SERIAL_EXECUTION.name());
        triggerParam.setGlueType(GlueTypeEnum.BEAN.name());
        triggerParam.setLogId(now);
        triggerParam.setLogDateTime(now);
        triggerParam.setBroadcastTotal(1);

        ReturnT<String> result = executorBiz.run(triggerParam);
        System.out.println("code=" + result.getCode() + " msg=" + result.getMsg());
        return result.getCode() == ReturnT.SUCCESS_CODE ? 0 : 1;
    }
}
