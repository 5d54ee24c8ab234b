local vehicleutil = {}

function vehicleutil.passengers(count)
	return { { type = "PASSENGERS", capacity = count } }
end

return vehicleutil
