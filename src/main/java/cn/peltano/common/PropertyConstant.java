package cn.peltano.common;

/**
 * 属性名称
 */
public interface PropertyConstant {

	//############### Result #####################

	/** 请求返回参数  */
	public static final String PARAMETER = "parameter";
	/** 消息反馈：是否成功  */
	public static final String SUCCESS = "success";
	/** 消息反馈：状态码   */
	public static final String STATE = "state";
	/** 消息反馈：状态码   */
	public static final String STATUS_CODE = "statusCode";
	/** 消息反馈：消息信息   */
	public static final String MESSAGE = "message";
	/** 消息反馈：详细信息  */
	public static final String DETAIL_MESSAGE = "detailMessage";
	/** 消息反馈：错误信息  */
	public static final String ERRORS = "errors";
	
	//############### Condition #####################
	
	/** 查询参数：页码  */
	public static final String PAGE_NO = "pageNo";
	/** 查询参数：每页记录数   */
	public static final String PAGE_SIZE = "pageSize";
	/** 查询参数：总记录数   */
	public static final String TOTAL_RECORD = "totalRecord";
	/** 查询参数：总页数   */
	public static final String TOTAL_PAGE = "totalPage";
	/** 查询参数：数据信息       */
	public static final String DATA = "data";
	/** 查询参数：数据信息  List */
	public static final String DATAS = "datas";
	/** 查询参数：操作类型   */
	public static final String OPERATE = "operate";
	/** 操作：创建  */
	public static final String OPERATE_CREATE = "create";
	/** 操作：编辑  */
	public static final String OPERATE_EDIT = "edit";
	/** 操作：复制  */
	public static final String OPERATE_COPY = "copy";
	/** 操作：保存  */
	public static final String OPERATE_SAVE = "save";
	/** 操作：更新  */
	public static final String OPERATE_UPDATE = "update";
	/** 操作：删除  */
	public static final String OPERATE_DELETE = "delete";
	/** 操作：详情  */
	public static final String OPERATE_DETAIL = "detail";
	/** 操作：列表  */
	public static final String OPERATE_LIST = "list";
	/** 操作：查询  */
	public static final String OPERATE_QUERY = "query";
	/** 视图指定 */
	public static final String _VIEW = "_view";
	
	/** 查询参数：消息参数   */
	public static final String MSG = "msg";
	/** 查询参数：国际化 props */
	public static final String I18N = "i18n";
	/** 查询参数：排序字段  */
	public static final String ORDER_BY = "orderBy";
	/** 查询参数：排序规则  */
	public static final String ORDER_RULES = "orderRules";
	/** 查询参数：过滤条件  */
	public static final String CRITERIAS = "criterias";
	/** 查询参数：参数 Map */
	public static final String PARAM = "param";
	/** 查询参数：主键字段  */
	public static final String ID = "id";
	/** 查询参数：主键字段  */
	public static final String IDS = "ids";
	/** 查询参数：表单   */
	public static final String FORM = "form";
	/** 查询参数：隐藏字段   */
	public static final String FILTER_COLUMNS = "filterColumns";
	/** 查询参数：只读字段   */
	public static final String READLONY_COLUMNS = "readlonyColumns";
	/** 查询参数：更新规则   */
	public static final String UPDATE_RULE = "updateRule";
	/** 查询参数：返回实体对象  */
	public static final String RECORD = "record";
	/** 查询参数：当前访问路径  */
	public static final String CONTEXT_PATH = "contextPath";
	
}
