function data()
return { info = { name = _("Extra DLC") } }
end
